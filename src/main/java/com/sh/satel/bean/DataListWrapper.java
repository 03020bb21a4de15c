package com.sh.satel.bean;

import java.util.List;

/**
 * The "data" of a paged endpoint: {"list":[...]}.
 * 
 * @param <T> type of one list item
 */
public class DataListWrapper<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}
