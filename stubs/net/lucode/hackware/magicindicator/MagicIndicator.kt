// Stand-in for MagicIndicator (no registry serves it): a frame for the tab row.
package net.lucode.hackware.magicindicator

import android.content.Context
import android.widget.FrameLayout

class MagicIndicator(context: Context) : FrameLayout(context)
