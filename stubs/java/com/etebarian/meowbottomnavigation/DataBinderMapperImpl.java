// Stand-in for the meow-bottom-navigation library's DataBinderMapperImpl: a dependency mapper with no mappers of its own.
package com.etebarian.meowbottomnavigation;

import androidx.databinding.DataBinderMapper;

import java.util.Collections;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
