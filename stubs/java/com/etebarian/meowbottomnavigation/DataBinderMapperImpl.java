// Stand-in for the meow-bottom-navigation library's DataBinderMapperImpl: a dependency mapper with no mappers of its own.
package com.etebarian.meowbottomnavigation;

import androidx.databinding.b_2;

import java.util.Collections;
import java.util.List;

public class DataBinderMapperImpl extends b_2 {
    @Override
    public List<b_2> a() {
        return Collections.emptyList();
    }
}
