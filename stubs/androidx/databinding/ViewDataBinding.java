// Stand-in for androidx.databinding.ViewDataBinding (data-binding runtime, not served): holds the root view and the
// lifecycle owner of a binding, maps a layout's tagged views (mapBindings), observes the LiveData a binding registers
// while it has a lifecycle owner, and runs executeBindings on the main thread after each requestRebind.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
    private final View mRoot;
    private LifecycleOwner mLifecycleOwner;
    private final SparseArray<LiveData<?>> mLiveData = new SparseArray<>();
    private final SparseArray<Observer<Object>> mObservers = new SparseArray<>();
    private boolean mPendingRebind;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** The layouts included by a layout; this app's bindings pass none. */
    public static class IncludedLayouts {
    }

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.mRoot = root;
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.mLifecycleOwner = lifecycleOwner;
        for (int i = 0; i < mLiveData.size(); i++) {
            observe(mLiveData.keyAt(i), mLiveData.valueAt(i));
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * The views of a layout by binding index: the root is 0, a view tagged "binding_N" is N, and a
     * view whose id is in viewsWithIds has the index given there.
     */
    protected static Object[] mapBindings(Object bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapViews(root, root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapViews(View root, View view, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        int index = -1;
        if (view == root) {
            index = 0;
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            index = Integer.parseInt(((String) tag).substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(root, group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    protected void setRootTag(View view) {
    }

    protected void executeBindings() {
    }

    public boolean hasPendingBindings() {
        return false;
    }

    public void invalidateAll() {
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    public void notifyPropertyChanged(int fieldId) {
    }

    /** Runs executeBindings once on the main thread, however many rebinds are asked before it. */
    protected void requestRebind() {
        if (mPendingRebind) {
            return;
        }
        mPendingRebind = true;
        mHandler.post(() -> {
            mPendingRebind = false;
            executeBindings();
        });
    }

    /** Watches liveData as local field localFieldId; each change that onFieldChange takes rebinds. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        LiveData<?> old = mLiveData.get(localFieldId);
        if (old == liveData) {
            return false;
        }
        Observer<Object> observer = mObservers.get(localFieldId);
        if (old != null && observer != null) {
            old.removeObserver(observer);
        }
        mObservers.remove(localFieldId);
        mLiveData.put(localFieldId, liveData);
        observe(localFieldId, liveData);
        return true;
    }

    @SuppressWarnings("unchecked")
    private void observe(int localFieldId, LiveData<?> liveData) {
        if (liveData == null || mLifecycleOwner == null) {
            return;
        }
        Observer<Object> old = mObservers.get(localFieldId);
        if (old != null) {
            liveData.removeObserver(old);
        }
        Observer<Object> observer = value -> {
            if (onFieldChange(localFieldId, liveData, 0)) {
                requestRebind();
            }
        };
        mObservers.put(localFieldId, observer);
        ((LiveData<Object>) liveData).observe(mLifecycleOwner, observer);
    }

    protected static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }
}
