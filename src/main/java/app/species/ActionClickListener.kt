/*
 * Routes a view click to one of ten actions chosen by the integer kind fixed at construction,
 * treating target and payload as the objects that action needs. Most kinds cast target to a
 * one-argument function and call it with payload. Kinds 1 and 2 instead ask a fragment's view
 * model to load details, and kind 5 builds and shows a number picker dialog. Callers must pair
 * each kind with the matching target and payload types, because nothing checks this before the
 * click.
 */
package app.species

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.NumberPicker

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper

import com.melretia.sensa.rma.R
import com.melretia.sensa.ui.mytrip.detail.DetailFragment
import com.melretia.sensa.ui.mytrip.detail.DetailViewModel
import com.melretia.sensa.ui.mytrip.summary.SummaryFragment
import com.melretia.sensa.ui.mytrip.summary.SummaryViewModel
import com.melretia.sensa.ui.protect.ecosystem.EcosystemFragment

import app.park.model.SpecieWithIcon
import app.park.model.ExcursionWithServices
import app.park.model.ServiceDayWithService
import app.model.ObservationUser
import app.model.OpenAlertRow
import app.model.SelectAllObservation
import app.model.ObservationChatRow
import app.model.SelectAllByTypeWithLastMessage
import app.model.TrackerLog

import unnamed.NumberPickerConfirmListener
import unnamed.DialogDismissListener
import app.ui.observers.loadServiceInformation

/**
 * kind, target and payload never change, so one instance stands for one row or button; a kind
 * paired with the wrong runtime types fails only when the view is clicked, with a
 * ClassCastException.
 */
class ActionClickListener(private val kind: Int, private val target: Any, private val payload: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Because of type erasure, this cast checks only that target is some one-argument
                // function; the SpecieWithIcon type is really checked by the payload cast on the
                // next line.
                val clickListener = target as (SpecieWithIcon) -> Unit
                val specie = payload as SpecieWithIcon

                clickListener.invoke(specie)
            }
            1 -> {
                val fragment = target as DetailFragment
                val serviceDay = payload as ServiceDayWithService

                val serviceModel: DetailViewModel = fragment.viewModel

                // Both arguments come from the same service inside the clicked
                // ServiceDayWithService, so the name always matches the id passed with it.
                serviceModel.loadServiceInformation(serviceDay.service.name, serviceDay.service.serviceId)
            }
            2 -> {
                val fragment = target as SummaryFragment
                val excursionWithServices = payload as ExcursionWithServices

                val excursionModel: SummaryViewModel = fragment.viewModel

                // Like kind 1, but the name and excursionInfoId are read from the excursion inside
                // the clicked ExcursionWithServices.
                excursionModel.loadInformation(excursionWithServices.excursion.name, excursionWithServices.excursion.excursionInfoId)
            }
            3 -> {
                val clickListener = target as (TrackerLog) -> Unit
                val message = payload as TrackerLog

                clickListener.invoke(message)
            }
            4 -> {
                val clickListener = target as (OpenAlertRow) -> Unit
                val alert = payload as OpenAlertRow

                clickListener.invoke(alert)
            }
            5 -> {
                val fragment = target as EcosystemFragment
                // Here payload supplies the Context for the AlertDialog, while the picker itself
                // is themed from the fragment's context.
                val context = payload as Context

                // Wrapping the context applies NumberPickerTextColorStyle to this picker alone,
                // without changing the activity's theme.
                val constraintDialog = NumberPicker(ContextThemeWrapper(fragment.requireContext(), R.style.NumberPickerTextColorStyle))
                // With a range of 0 to 100 inclusive and wrapping turned off, scrolling stops at 0
                // and at 100 instead of jumping from 100 back to 0.
                constraintDialog.maxValue = 100
                constraintDialog.minValue = 0
                constraintDialog.wrapSelectorWheel = false
                // Blocking descendant focus stops the picker's inner text field from taking focus,
                // so the value is chosen by scrolling rather than typing.
                constraintDialog.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                // Set divider
                val myClasses = NumberPicker::class.java.declaredFields
                // Finds the divider field by its name among NumberPicker's own declared fields; if
                // no field has that name, the loop finishes and the default divider stays.
                for (f in myClasses) {
                    if (f.name == "mSelectionDivider") {
                        f.isAccessible = true
                        try {
                            // If any of the caught exceptions is thrown, the divider keeps its
                            // default look and the dialog is still built and shown.
                            f.set(constraintDialog, ColorDrawable(Color.GREEN))
                        } catch (e: IllegalArgumentException) {
                        } catch (e: Resources.NotFoundException) {
                        } catch (e: IllegalAccessException) {
                        }
                        // Field names are unique within one class, so the search can stop at the
                        // first match.
                        break
                    }
                }

                // The dialog uses the payload context with the dark dialog theme, and its title
                // comes from the fragment's string resources.
                val builder = AlertDialog.Builder(context, R.style.AppTheme_Dark_Dialog)
                    .setView(constraintDialog)
                    .setTitle(fragment.getString(R.string.quantity_dialog_title))
                    .setPositiveButton("Set", NumberPickerConfirmListener(constraintDialog, fragment))
                    .setNegativeButton("Cancel", DialogDismissListener(0))
                builder.create()
                builder.create().show()
            }
            6 -> {
                val clickListener = target as (SelectAllObservation) -> Unit
                val savedObservation = payload as SelectAllObservation

                clickListener.invoke(savedObservation)
            }
            7 -> {
                val clickListener = target as (ObservationChatRow) -> Unit
                val chat = payload as ObservationChatRow

                clickListener.invoke(chat)
            }
            8 -> {
                val clickListener = target as (ObservationUser) -> Unit
                val sos = payload as ObservationUser

                clickListener.invoke(sos)
            }
            else -> {
                // Any kind not handled above, for example 9 or a negative value, ends up in this
                // branch.
                val clickListener = target as (SelectAllByTypeWithLastMessage) -> Unit
                val conversation = payload as SelectAllByTypeWithLastMessage

                clickListener.invoke(conversation)
            }
        }
    }
}
