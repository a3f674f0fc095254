/*
 * Insets consumer that hands back the given insets unchanged.
 */
package view.compat;

public final class IdentityInsetsHandler implements WindowInsetsConsumer {

    @Override
    public final InsetsData consumeInsets(InsetsData raw) {
        return raw;
    }
}
