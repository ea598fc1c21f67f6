/*
 * Forwards a role tap from RoleListAdapter to the picker dialog's listener as a member selection,
 * with the dialog and role code; skipped when no listener is set.
 */
package org.cyritra.bloc.ui.dialog;

import org.cyritra.bloc.ui.adapter.RoleListAdapter;

class MemberItemClickListener implements RoleListAdapter.OnRoleClickListener {
    final UserPickerDialog owner;
    
    MemberItemClickListener(UserPickerDialog dialog) {
        super();
        owner = dialog;
    }
    
    @Override
    public void onRoleSelected(String roleCode) {
        if (owner.listener != null) {
            owner.listener.onMemberSelected(owner, roleCode);
        }
    }
}
