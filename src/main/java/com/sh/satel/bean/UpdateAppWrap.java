/*
 * Wraps a list of UpdateApp entries in one Serializable object; the list is null until setList is
 * called.
 */
package com.sh.satel.bean;

import java.io.Serializable;
import java.util.List;

public class UpdateAppWrap implements Serializable {

    private List<UpdateApp> list;


    public List<UpdateApp> getList() {
        return list;
    }

    public void setList(List<UpdateApp> list) {
        this.list = list;
    }
}
