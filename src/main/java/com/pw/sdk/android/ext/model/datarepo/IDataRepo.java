package com.pw.sdk.android.ext.model.datarepo;

/**
 * A data repo that holds threads or other resources, freed by release.
 */
public interface IDataRepo {
    void release();
}
