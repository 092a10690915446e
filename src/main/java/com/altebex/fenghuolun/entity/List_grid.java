/*
 * A plain holder for one cell's text, shown as-is by GridViewAdapter.
 */
package com.altebex.fenghuolun.entity;

/** One cell of the borrow amount grid; its id is the amount. */
public class List_grid {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
