/*
 * Lets the user choose a contact, or type a number, and then one phone number, and checks whether
 * that number can take a call with picture. openContact loads the contact by id. If the contact
 * has several numbers, it keeps the contact and asks the view to list them, and
 * onPhoneNumberSelected maps the picked position back to a number. Every path ends in
 * checkCallWithPictureAbility, which finishes with the contact when the check passes and otherwise
 * shows a popup. Subscriptions go into the inherited disposables, and selectedNumber stays around
 * so onInviteRequested can share it.
 */
package com.sysabex.sesplus.activities.callwithpicture.contactselect

import com.sysabex.sesplus.activities.callwithpicture.contactselect.ContactSelectContract.ContactSelectPresenter
import com.sysabex.sesplus.activities.callwithpicture.contactselect.ContactSelectContract.ContactSelectView
import com.sysabex.sesplus.activities.main.contactlist.people.ContactPeoplePresenterImpl
import com.sysabex.sesplus.activities.main.specialfeatures.model.ContactInfo
import com.sysabex.sesplus.sesplus.contact.entity.Contact
import com.sysabex.sesplus.sesplus.contact.entity.ContactAndSelectedNumber
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ActivityNavigator
import unnamed.CallWithPictureRepository
import unnamed.ContactsRepository
import unnamed.TurkishPhoneNumbers

class ContactSelectPresenterImpl(
    navigationer: ActivityNavigator,
    contactsRepository: ContactsRepository,
    private val mCallWithPictureRepository: CallWithPictureRepository
): ContactPeoplePresenterImpl(navigationer, contactsRepository), ContactSelectPresenter {

    /**
     * Set only when the loaded contact has more than one number. Until then, selectNumberAt
     * ignores any position it is given.
     */
    private var selectedContact: Contact? = null
    /**
     * Holds the last number sent to the ability check, and is set before the result arrives. It
     * stays null until a check has started, and onInviteRequested shares whatever it holds.
     */
    private var selectedNumber: String? = null

    /**
     * Casts the inherited view on every access. A view that is not a ContactSelectView throws
     * ClassCastException.
     */
    private val contactSelectView: ContactSelectView get() = view as ContactSelectView

    override fun openContact(id: Long) {

        // take(1) handles only the first emitted contact, even if the repository stream keeps
        // emitting.
        disposables.add(
            contactsRepository
                .getContactById(id.toInt())
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { contact ->
                    if (contact.contactNumberList.size > 1) {
                        selectedContact = contact
                        contactSelectView.showPhoneNumbers(contact.contactNumberList.map { it.phoneNumber })
                    } else {
                        // With zero or one number there is nothing to choose, so firstNumber goes
                        // straight to the check.
                        checkCallWithPictureAbility(ContactAndSelectedNumber(contact, contact.firstNumber))
                    }
                }
        )
    }

    override fun addPhoneNumber(number: String) {
        // Input that cannot be formatted is dropped silently, with no popup.
        val formattedNumber = TurkishPhoneNumbers.formatNumber2International(number) ?: return
        // The typed number becomes both the bare Contact and the selected number.
        checkCallWithPictureAbility(ContactAndSelectedNumber(Contact(formattedNumber), formattedNumber))
    }

    private fun checkCallWithPictureAbility(contactAndSelectedNumber: ContactAndSelectedNumber) {
        // Stored before the request, so the number is still available for sharing when the check
        // fails or errors.
        selectedNumber = contactAndSelectedNumber.selectedNumber

        disposables.add(
            mCallWithPictureRepository
                .checkAbility(contactAndSelectedNumber.selectedNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Comparing with true treats a null ableToCwp the same as false.
                        if (it.ableToCwp == true) {
                            navigator.finishWithContact(ContactInfo(contactAndSelectedNumber.contactName, contactAndSelectedNumber.selectedNumber!!))
                        } else {
                            contactSelectView.showNonUpcallPopup()
                        }
                    },
                    {
                        // An error from the check shows the same popup as a negative answer.
                        contactSelectView.showNonUpcallPopup()
                    }
                )
        )
    }

    fun selectNumberAt(position: Int) {
        val contact = selectedContact ?: return
        // The safe call guards only a null list. A position outside the list makes get throw
        // IndexOutOfBoundsException.
        val contactNumber = contact.contactNumberList?.get(position) ?: return

        checkCallWithPictureAbility(ContactAndSelectedNumber(contact, contactNumber.phoneNumber))
    }

    override fun onPhoneNumberSelected(position: Int) {
        selectNumberAt(position)
    }

    override fun onInviteRequested() {
        navigator.shareContent(selectedNumber)
    }
}
