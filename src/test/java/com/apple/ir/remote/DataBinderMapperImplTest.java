package com.apple.ir.remote;

import static org.junit.Assert.assertEquals;

import androidx.databinding.b_2;

import java.util.List;

import org.junit.Test;

public class DataBinderMapperImplTest {
    @Test
    public void listsBothDependencyMappers() {
        List<b_2> mappers = new DataBinderMapperImpl().a();
        assertEquals(2, mappers.size());
        assertEquals(androidx.databinding.library.baseAdapters.DataBinderMapperImpl.class, mappers.get(0).getClass());
        assertEquals(com.etebarian.meowbottomnavigation.DataBinderMapperImpl.class, mappers.get(1).getClass());
    }
}
