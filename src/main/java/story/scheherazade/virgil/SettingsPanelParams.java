package story.scheherazade.virgil;

/**
 * Settings of the panel Virgil.showSettingsPanel shows: its "title" and its "submit button".
 */
public class SettingsPanelParams extends VirgilParams {

}
