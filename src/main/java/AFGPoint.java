// A utility class
// for establishing a set of control points for 
// use in a linear AFG function
// (e.g. for use with the distance from nose argument)

class AFGPoint {
    
    /**
     * One control point, pairing a rate with a volume.
     */
    float rate, vol;
    
    AFGPoint(float rate, float vol){
        this.rate=rate;
        this.vol=vol;
    }
    
}
