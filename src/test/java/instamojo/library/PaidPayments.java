package instamojo.library;

/** Lets a test switch the payment stand-in to paid, and back. */
public final class PaidPayments {
    private PaidPayments() {
    }

    public static void set(boolean paid) {
        InstamojoPay.paid = paid;
    }
}
