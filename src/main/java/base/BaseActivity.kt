package base

/**
 * Holder of PersonalDetailListener, which CalendarActivity implements. No caller in the tree
 * calls into the listener, so it has no members.
 */
abstract class BaseActivity {
    interface PersonalDetailListener
}
