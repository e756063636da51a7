/*
 * Empty activity with no layout, views or behaviour of its own.
 */
package com.fenrania.and.procore

import androidx.appcompat.app.AppCompatActivity

class ActMain2 : AppCompatActivity() {



}
