package com.pw.app.ipcpro.model.user;

import java.io.Serializable;
import java.util.List;

/**
 * The data of the partner query's answer: the page of the user's partner records.
 */
public class ModelUserPartnerNetGetData implements Serializable {
    public List<ModelUserPartnerData> list;
}
