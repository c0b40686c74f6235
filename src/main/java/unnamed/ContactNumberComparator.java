package unnamed;

import com.sysabex.sesplus.sesplus.contact.entity.ContactNumber;

import java.util.Comparator;

/**
 * Orders a contact's numbers best first, so the number shown first on the profile is the most
 * likely mobile number: international mobile numbers ("+905..." or "00905..."), then national
 * mobile numbers ("05..."), then other numbers longer than 10 characters, then the remaining
 * short numbers, and blank entries last. Numbers of the same rank compare equal, so a stable sort
 * keeps their order.
 */
public class ContactNumberComparator implements Comparator<ContactNumber> {

    @Override
    public int compare(ContactNumber first, ContactNumber second) {
        return Integer.compare(rank(first), rank(second));
    }

    private static int rank(ContactNumber number) {
        String phone = number == null ? null : number.getPhoneNumber();
        if (phone == null || phone.trim().isEmpty()) {
            return 4;
        }
        phone = phone.replace(" ", "");
        if (phone.startsWith("+905") || phone.startsWith("00905")) {
            return 0;
        }
        if (phone.startsWith("05")) {
            return 1;
        }
        if (phone.length() > 10) {
            return 2;
        }
        return 3;
    }
}
