/*
 * Holds one recognition result as a name and an int score, both set and read through plain
 * accessors.
 */
package com.pw.sdk.core.model;

/**
 * One result of an image recognition.
 */
public class PwRecognitionResult {

    private String name;
    private int score;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

}
