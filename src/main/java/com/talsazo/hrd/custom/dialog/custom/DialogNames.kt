package com.talsazo.hrd.custom.dialog.custom

// Other names some screens use for dialogs of this package.

/** The one-button notice: show(1, key) shows the dictionary text of key (see [WaitingDialog]). */
typealias PrerequisiteDialog = WaitingDialog

/** The typed confirmation of material requests (see [ConfirmDialog3]). */
typealias ChatStateHolder = ConfirmDialog3

/** The paged list of approvers (see [ApproverListDialog]). */
typealias ApprovalListDialog = ApproverListDialog
