// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): the data of a radar chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.Arrays;
import java.util.List;

public class RadarData extends ChartData<IRadarDataSet> {
    public RadarData(IRadarDataSet... dataSets) {
        super(Arrays.asList(dataSets));
    }

    public RadarData(List<IRadarDataSet> dataSets) {
        super(dataSets);
    }
}
