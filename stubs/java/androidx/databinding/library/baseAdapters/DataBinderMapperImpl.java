// Stand-in for androidx.databinding's baseAdapters DataBinderMapperImpl: a dependency mapper with no mappers of its own.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.b_2;

import java.util.Collections;
import java.util.List;

public class DataBinderMapperImpl extends b_2 {
    @Override
    public List<b_2> a() {
        return Collections.emptyList();
    }
}
