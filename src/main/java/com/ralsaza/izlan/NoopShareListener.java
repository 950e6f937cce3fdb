/*
 * Passed to BranchService.share by BaseActivity's share button. It keeps the activity it was
 * created with but acts on none of the share events.
 */
package com.ralsaza.izlan;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

/**
 * Every callback is empty, so all results and errors of a shared link are ignored.
 */
class NoopShareListener implements Branch.BranchLinkShareListener {

    final BaseActivity activity;

    NoopShareListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareLinkDialogLaunched() {
    }

    @Override
    public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
    }

    @Override
    public void onChannelSelected(String channelName) {
    }

    @Override
    public void onShareLinkDialogDismissed() {
    }
}
