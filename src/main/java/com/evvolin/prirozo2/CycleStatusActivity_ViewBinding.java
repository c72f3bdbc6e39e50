/*
 * Finds the expandable list and the not-found text view under the given root and assigns them to
 * the activity's fields, then sets both to null on unbind. findRequiredViewAsType requires each
 * view to exist with the stated type. A second unbind throws IllegalStateException because target
 * is already null.
 */
package com.evvolin.prirozo2;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CycleStatusActivity_ViewBinding implements Unbinder {
    private CycleStatusActivity target;

    public CycleStatusActivity_ViewBinding(CycleStatusActivity target) {
        // The one-argument form uses the window's decor view as the root, so the content view must
        // be set first.
        this(target, target.getWindow().getDecorView());
    }

    public CycleStatusActivity_ViewBinding(CycleStatusActivity target, View source) {
        this.target = target;

        target.elvCycleStatus = Utils.findRequiredViewAsType(source, R.id.elv_cycleStatus, "field 'elvCycleStatus'", ExpandableListView.class);
        target.cycleNotFound = Utils.findRequiredViewAsType(source, R.id.cycle_not_found, "field 'cycleNotFound'", TextView.class);
    }

    @Override
    public void unbind() {
        CycleStatusActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.elvCycleStatus = null;
        target.cycleNotFound = null;
    }
}
