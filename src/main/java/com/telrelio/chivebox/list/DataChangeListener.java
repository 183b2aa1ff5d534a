package com.telrelio.chivebox.list;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Second form passes title, detail and buttonText strings alongside the list.
 */
public interface DataChangeListener<T extends MultiItemEntity> {
    void setData(List<T> data);
    void setData(List<T> data, String title, String detail,String buttonText);
}
