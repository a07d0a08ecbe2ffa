package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads: the app's own mapper, which brings in those of its
 * libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private: it is built from within androidx.databinding, where DataBindingUtil lives.
     */
    DataBinderMapperImpl() {
        addMapper(new com.dradevik.mods.maps.worldformcpe.DataBinderMapperImpl());
    }
}
