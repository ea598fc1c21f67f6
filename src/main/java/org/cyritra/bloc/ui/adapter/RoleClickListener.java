/*
 * Handles a click on one role row by passing that role's rid to the adapter's listener. The
 * listener is read at click time, and nothing happens while it is null.
 */
package org.cyritra.bloc.ui.adapter;

import android.view.View;

import org.cyritra.bloc.usercenter.entry.VLiveMfRoleModel;

class RoleClickListener implements View.OnClickListener {
	final RoleListAdapter adapter;
	final VLiveMfRoleModel role;

	RoleClickListener(RoleListAdapter ad, VLiveMfRoleModel model) {
		adapter = ad;
		role = model;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onRoleSelected(role.rid);
		}
	}
}
