// Stand-in for Huawei HMS Core tasks (com.huawei.hmf:tasks, not served): OnCanceledListener.
package com.huawei.hmf.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
