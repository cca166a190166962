// Stand-in for the directorypicker library's config keys (the library is not served).
package com.macao.directorypicker;

public class directoryPickerConfig {
    public static final String CREATE_NEW_DIRECTORY_WITH_THIS_NAME = "create_new_directory_with_this_name";
    public static final String ALLOW_READ_EXTERNAL_STORAGE = "allow_read_external_storage";
    public static final String ACTIVITY_CODE_REQUEST = "activity_code_request";
    public static final String CHOSEN_DIRECTORY = "chosen_directory";
}
