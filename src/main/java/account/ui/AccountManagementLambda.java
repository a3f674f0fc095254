package account.ui;

/** The name its fragment uses; every kind is AccountEventHandler's. */
public final class AccountManagementLambda extends AccountEventHandler {
    public AccountManagementLambda(AccountManagementFragment owner, int kind) {
        super(owner, kind);
    }
}
