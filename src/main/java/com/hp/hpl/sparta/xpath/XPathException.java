/*
 * Checked exception overriding getCause to return its privately held cause field.
 */
package com.hp.hpl.sparta.xpath;

public class XPathException extends java.lang.Exception {

  private Throwable cause;

  @Override
  public Throwable getCause() {
    return cause;
  }
}
