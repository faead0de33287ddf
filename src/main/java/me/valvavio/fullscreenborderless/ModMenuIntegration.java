/*
 * Hands Mod Menu a factory that opens the borderless settings screen, with the calling screen as
 * its parent.
 */
package me.valvavio.fullscreenborderless;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return BorderlessConfigScreen::new;
    }
}
