/*
 * Connects PersonalNotesFragment's ryNotes and smartRefreshLayout fields to the views with ids
 * ry_notes and refreshLayout in the given root view, and clears them again on unbind.
 */
package com.cloud.partner.campus.personalcenter.personalhomepage.notes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cloud.partner.campus.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PersonalNotesFragment_ViewBinding implements Unbinder {
  private PersonalNotesFragment target;

  @UiThread
  public PersonalNotesFragment_ViewBinding(PersonalNotesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the view is missing or has
    // another type.
    target.ryNotes = Utils.findRequiredViewAsType(source, R.id.ry_notes, "field 'ryNotes'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalNotesFragment target = this.target;
    // unbind may run only once: the target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryNotes = null;
    target.smartRefreshLayout = null;
  }
}
