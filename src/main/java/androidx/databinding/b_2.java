package androidx.databinding;

import java.util.List;

/**
 * A data binding mapper; a() lists the mappers of the libraries it depends on.
 */
public abstract class b_2 {
    public abstract List<b_2> a();
}
