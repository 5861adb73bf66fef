package com.webapp.myvpn.activity

import java.io.File

/**
 * Holds only the file type that the TV file-list binding (tv_file_list_item) names; the app has
 * no TV screen.
 */
class TvMainActivity {
    class KeyedFile(pathname: String) : File(pathname)
}
