/*
 * Contract for the video and audio material screen. It takes course, content, slot and section
 * data, toggles the curriculum and full-screen state, loads data, and reports errors, error codes
 * and token expiry. The nested helper gives setSectionList a default for isEmpty.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.success.course.Course;
import com.talsazo.hrd.data.model.response.success.material.Content;
import com.talsazo.hrd.data.model.response.success.material.Material;
import com.talsazo.hrd.data.model.response.success.material.Slot;
import com.talsazo.hrd.data.model.response.success.material.SlotList;

import java.util.ArrayList;

public interface MaterialVdoAudioView extends MvpView {

  void setCourse(Course course);

  void setContent(Content content);

  void setSectionListFromFinish(ArrayList<Material> materials, Material material, Slot slot);

  void setSlotList(SlotList slotList);

  void setDataManager(DataManager dataManager);

  void setSectionList(ArrayList<Material> materialSection, boolean isEmpty);

  void showCurriculum(boolean visible);

  void reloadSlot();

  void setFullScreenState(int state);

  void setupView();

  void loadData();

  void onError(Throwable error);

  void onErrorCode(int errorCode);

  void onTokenExpired(boolean isSaveProgress);

  final class DefaultImpls {
    /**
     * Bit 1 of mask (value 2) marks isEmpty as omitted: mask 2 forces false and mask 0 keeps the
     * caller's value, while a non-null marker is rejected.
     */
    public static void setSectionList$default(
      MaterialVdoAudioView view, ArrayList materialSection, boolean isEmpty, int mask, Object marker) {
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setSectionList");
      }
      if ((mask & 2) != 0) {
        isEmpty = false;
      }
      view.setSectionList(materialSection, isEmpty);
    }
  }
}
