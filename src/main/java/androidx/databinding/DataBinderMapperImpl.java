package androidx.databinding;

import android.view.View;

/**
 * The app's data-binding mapper as DataBindingUtil looks it up; it hands on to the mapper of the
 * app's bindings (com.hikvision.park).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Every layout id goes to the app package's mapper; this class knows no layouts of its own.
     */
    private final DataBinderMapper appMapper = new com.hikvision.park.DataBinderMapperImpl();

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return appMapper.getDataBinder(bindingComponent, view, layoutId);
    }
}
