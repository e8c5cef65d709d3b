package com.pw.sdk.core.param.setup;

/**
 * Parameters of the native self test.
 */
public class ParamTest {


}
