/*
 * Stand-in for SectionEntity of the BaseRecyclerViewAdapterHelper library
 * (com.chad.library.adapter.base), not served by any registry here: only the members this app
 * calls.
 */
package com.chad.library.adapter.base;

/**
 * 分组列表的一行：组头（isHeader 为 true）或者组里的一项 t。
 */
public abstract class SectionEntity<T> {

    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.t = t;
    }
}
