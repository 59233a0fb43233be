// Stand-in for MPAndroidChart's XAxis (com.github.PhilJay:MPAndroidChart, not served here): the bottom axis.
package com.github.mikephil.charting.components

class XAxis : AxisBase()
