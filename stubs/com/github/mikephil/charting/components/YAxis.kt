// Stand-in for MPAndroidChart's YAxis (com.github.PhilJay:MPAndroidChart, not served here): a value axis (left or right).
package com.github.mikephil.charting.components

class YAxis : AxisBase()
