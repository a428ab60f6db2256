package com.apple.ir.remote;

import android.util.SparseIntArray;

import androidx.databinding.b_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends b_2 {

    static {
        new SparseIntArray(0);
    }

    /**
     * Builds a new two-element list on every call, with the baseAdapters mapper first and the
     * bottom-navigation mapper second.
     */
    @Override // androidx.databinding.b_2
    public List<b_2> a() {
        ArrayList arrayList = new ArrayList(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.etebarian.meowbottomnavigation.DataBinderMapperImpl());
        return arrayList;
    }
}
