// Stand-in for androidx.databinding's DataBinderMapper (databinding-runtime is not served): only the dependency list.
package androidx.databinding;

import java.util.List;

/**
 * A data binding mapper; collectDependencies() lists the mappers of the libraries it depends on.
 */
public abstract class DataBinderMapper {
    public abstract List<DataBinderMapper> collectDependencies();
}
