/*
 * Holds one detection outcome, an integer result label plus a list of RecoTargets, with plain
 * getters and setters and no validation; the fields are package-private, so code in the same
 * package can also set them directly.
 */
package com.pw.sdk.core.model;

import java.util.ArrayList;

public class PwAIDetectionResult {

    int resultLabel;


    ArrayList<RecoTargets> targets;

    public int getResultLabel() {
        return resultLabel;
    }

    public ArrayList<RecoTargets> getTargets() {
        return targets;
    }

    public void setResultLabel(int resultLabel) {
        this.resultLabel = resultLabel;
    }

    public void setTargets(ArrayList<RecoTargets> targets) {
        this.targets = targets;
    }

    /**
     * targets stays null here, as it does with the no-argument constructor.
     */
    public PwAIDetectionResult(int resultLabel) {
        this.resultLabel = resultLabel;
    }

    public PwAIDetectionResult(int resultLabel, ArrayList<RecoTargets> targets) {
        this.resultLabel = resultLabel;
        this.targets = targets;
    }

    public PwAIDetectionResult() {

    }
}
