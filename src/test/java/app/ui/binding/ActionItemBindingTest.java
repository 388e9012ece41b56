/*
 * Inflates the action_item layout under Robolectric and checks that ActionItemBinding.bind keeps
 * the given view as its root and finds its rvAction list. A second test binds a view that lacks
 * that id and expects a NullPointerException whose message ends with the missing id's resource
 * name.
 */
package app.ui.binding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talsazo.kha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ActionItemBindingTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void bindFindsTheListInItsLayout() {
    // With no parent and attachToRoot false, the returned view is the layout's own top view.
    View root = LayoutInflater.from(context).inflate(R.layout.action_item, null, false);
    ActionItemBinding binding = ActionItemBinding.bind(root);
    assertSame(root, binding.getRoot());
    assertSame(root.findViewById(R.id.rvAction), binding.rvAction);
  }

  @Test
  public void bindNamesTheMissingView() {
    NullPointerException e = assertThrows(NullPointerException.class,
        () -> ActionItemBinding.bind(new LinearLayout(context)));
    // Only the end of the message is compared, so the package part of the resource name does not
    // matter.
    assertSame(true, e.getMessage().endsWith("id/rvAction"));
  }
}
