package androidx.databinding;

/** Stand-in for the class the databinding compiler generates in the app module; DataBindingUtil instantiates it. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.webapp.myvpn.DataBinderMapperImpl());
    }
}
