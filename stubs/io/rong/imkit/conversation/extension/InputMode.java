/* Stand-in for the IM SDK (io.rong, not served): what the input area shows. */
package io.rong.imkit.conversation.extension;

public enum InputMode {
    NormalMode, TextInput, VoiceInput, EmoticonMode, PluginMode
}
