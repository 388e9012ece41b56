/*
 * Builds the tab list from the first five navigation items. For each MORE item, it splits that
 * item's sections into explore sub-sections, play and grow sections, and flattened more-menu
 * details, and posts each group to its own view-model holder. The tab codes are posted last,
 * wrapped in an Event.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeMenuNavigation
import com.talsazo.hrd.data.model.response.home5.HomeSection
import com.talsazo.hrd.data.model.response.home5.MenuDetail
import com.talsazo.hrd.data.model.response.home5.SubSectionX
import com.talsazo.hrd.util.NavTab
import com.talsazo.hrd.util.livedataevent.Event

internal class MenuNavigationObserver(private val viewModel: Home5ViewModelImpl) : (List<HomeMenuNavigation>) -> Unit {
    override fun invoke(items: List<HomeMenuNavigation>) {
        val tabs = mutableListOf<NavTab>()

        // Items past the fifth are ignored entirely, so seven items give five tabs.
        items.take(5).forEach { data ->
            tabs.add(data.code)

            if (data.code == NavTab.MORE) {
                val secs = mutableListOf<HomeSection>()
                val subsecs = mutableListOf<Pair<String?, SubSectionX?>>()
                val mores = mutableListOf<MenuDetail>()

                // Section codes other than explore, play, grow and more are skipped.
                data.section.forEach { sec ->
                    when (sec.code) {
                        "explore" -> {
                            sec.sub_section.forEachIndexed { _, subsec ->
                                when (subsec.code) {
                                    "coniclex", "library" -> {
                                        // Only the first item of a group carries the group code
                                        subsec.sub_section.forEachIndexed { j, item ->
                                            subsecs.add(
                                                Pair(if (j == 0) subsec.code else null, item)
                                            )
                                        }
                                    }
                                    "learn" -> {
                                        // A learn group adds one marker pair with no item, and its
                                        // items go to a separate holder.
                                        subsecs.add(Pair(subsec.code, null))
                                        viewModel.subSectionItemsMutable.postValue(subsec.sub_section.toList())
                                    }
                                }
                            }
                            // A library group with items X and Y adds (library, X) then (null, Y).
                            viewModel.subSectionsMutable.postValue(subsecs)
                        }
                        "play", "grow" -> secs.add(sec)
                        "more" -> {
                            sec.sub_section.forEach {
                                mores.addAll(it.list)
                            }
                            viewModel.menuMutable.postValue(mores)
                        }
                        else -> {}
                    }
                }

                // Posted for every MORE tab, even when no play or grow section was found.
                viewModel.sectionsMutable.postValue(secs)
            }
        }

        viewModel.filterItemsMutable.postValue(Event<List<NavTab>>(tabs.toList()))
    }
}
