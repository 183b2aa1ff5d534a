package com.telrelio.chivebox.app;

import android.content.Context;

import com.telrelio.chivebox.Bean.MyObjectBox;

import io.objectbox.BoxStore;

/**
 * Holds the app's single BoxStore. init runs once from App.onCreate, before any get.
 */
public class ObjectBox {
    private static BoxStore sBoxStore;

    public static void init(Context context) {
        sBoxStore = MyObjectBox.builder().androidContext(context.getApplicationContext()).build();
    }

    public static BoxStore get() {
        return sBoxStore;
    }
}
