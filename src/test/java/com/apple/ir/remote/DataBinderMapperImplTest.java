/*
 * Checks that the app's data-binding mapper reports exactly two dependency mappers: the
 * base-adapters mapper first and the bottom-navigation library's mapper second.
 */
package com.apple.ir.remote;

import static org.junit.Assert.assertEquals;

import androidx.databinding.DataBinderMapper;

import java.util.List;

import org.junit.Test;

public class DataBinderMapperImplTest {
    @Test
    public void listsBothDependencyMappers() {
        List<DataBinderMapper> mappers = new DataBinderMapperImpl().collectDependencies();
        // Both the count and the order matter, since each index is checked against one class.
        assertEquals(2, mappers.size());
        assertEquals(androidx.databinding.library.baseAdapters.DataBinderMapperImpl.class, mappers.get(0).getClass());
        assertEquals(com.etebarian.meowbottomnavigation.DataBinderMapperImpl.class, mappers.get(1).getClass());
    }
}
