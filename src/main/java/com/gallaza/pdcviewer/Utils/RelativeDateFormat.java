/*
 * Formats a Date as its signed distance from a stored reference time. The absolute millisecond
 * offset is split into whole days, hours and minutes plus fractional seconds. Each part is
 * rendered by its own NumberFormat and followed by its own suffix, after a prefix that is chosen
 * by the sign of the offset. Every format call reads the reference time, formats, suffixes and
 * visibility flags set through the setters. equals compares that configuration together with the
 * inherited DateFormat state.
 */
package com.gallaza.pdcviewer.Utils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Date;
import java.util.GregorianCalendar;

public class RelativeDateFormat extends DateFormat {

    private static final long serialVersionUID = -1923563381548016970L;

    /**
     * One hour in milliseconds (3,600,000). DAY_MILLIS is built from it, so format's split into
     * units depends on both.
     */
    private static long HOUR_MILLIS =
            1 * 60 * 60 * 1000;

    private static long DAY_MILLIS = 24 * ( HOUR_MILLIS );


    /**
     * Epoch milliseconds that format subtracts from each date. Changing it with setReferenceTime
     * shifts all later output.
     */
    private long referenceTime;

    private NumberFormat dayFormat;

    private NumberFormat hourFormat;

    private NumberFormat minuteFormat;

    private NumberFormat secondFormat;


    /**
     * When false, the day part is left out whenever the day count is zero. The constructor
     * defaults hours the other way, to always shown.
     */
    private boolean alwaysShowDays;

    private boolean alwaysShowHours;


    /**
     * Written before the parts when the date is at or after the reference time. A date before it
     * gets a separate fixed prefix instead.
     */
    private String positivePrefix;

    private String daySuffix;

    private String hourSuffix;

    private String minuteSuffix;

    private String secondSuffix;


    public long getReferenceTime() {

        return referenceTime;
    }

    public RelativeDateFormat( final Date referenceDate ) {

        this( referenceDate.getTime() );
    }

    /**
     * Defaults are: days hidden when zero, hours always shown, empty prefix and suffixes, and
     * seconds fixed at exactly three fraction digits so milliseconds are kept (for example 5.250).
     */
    public RelativeDateFormat( final long referenceTime ) {

        this.referenceTime = referenceTime;

        this.alwaysShowDays = false;

        this.alwaysShowHours = true;

        this.positivePrefix = "";

        this.dayFormat = NumberFormat.getNumberInstance();

        this.daySuffix = "";

        this.hourFormat = NumberFormat.getNumberInstance();

        this.hourSuffix = "";

        this.minuteFormat = NumberFormat.getNumberInstance();

        this.minuteSuffix = "";

        this.secondFormat = NumberFormat.getNumberInstance();

        this.secondFormat.setMaximumFractionDigits( 3 );

        this.secondFormat.setMinimumFractionDigits( 3 );

        this.secondSuffix = "";

        // Fills the inherited DateFormat calendar and numberFormat fields, so that superclass code
        // that reads them, such as equals and hashCode, does not meet null.
        this.calendar = new GregorianCalendar();

        this.numberFormat = new DecimalFormat( RootDetect.unscramble( "" ) );
    }

    public RelativeDateFormat() {

        this( 0L );
    }


    public void setReferenceTime( final long referenceTime ) {

        this.referenceTime = referenceTime;
    }


    /**
     * The FieldPosition is not consulted. Example: with reference 0 and a date at 93,784,500 ms,
     * the offset splits into 1 day, 2 hours, 3 minutes and 4.5 seconds. With default settings and
     * a dot-decimal locale this appends 1, 2, 3 and 4.500 in turn.
     */
    public StringBuffer format( final Date date, final StringBuffer buf, final FieldPosition ignore ) {

        long millisOffset = date.getTime() - this.referenceTime;

        String prefix;

        // Working on the absolute value lets the same divisions serve dates before the reference;
        // only the prefix records the sign.
        if ( millisOffset < 0 ) {

            prefix = RootDetect.unscramble( "" );

            millisOffset *= -1;
        }
        else {

            prefix = this.positivePrefix;
        }

        // Each division takes the largest whole count of a unit, and the subtraction after it
        // passes the remainder on to the next smaller unit. As a result hours stay below 24 and
        // minutes below 60, while days have no upper bound.
        final long days = millisOffset / DAY_MILLIS;

        millisOffset = millisOffset - ( days * DAY_MILLIS );

        final long hours = millisOffset / HOUR_MILLIS;

        millisOffset = millisOffset - ( hours * HOUR_MILLIS );

        final long minutes = millisOffset / ( 60 * 1000 );

        millisOffset = millisOffset - ( minutes * ( 60 * 1000 ) );

        // Dividing by 1000.0 keeps the leftover milliseconds as a fraction instead of truncating
        // them.
        final double seconds = millisOffset / 1000.0;


        buf.append( prefix );

        // A zero day count is skipped unless alwaysShowDays is set, so offsets under a day start
        // with hours.
        if( days != 0 || this.alwaysShowDays ){

            buf.append( this.dayFormat.format( days ) + this.getDaySuffix() );

        }

        // Hours appear by default even when zero. With alwaysShowHours off and zero hours, the
        // output starts at minutes.
        if( hours != 0 || this.alwaysShowHours ){

            buf.append( this.hourFormat.format( hours ) + this.getHourSuffix() );

        }

        // Minutes and seconds are always appended, so even a zero offset produces both parts.
        buf.append( this.minuteFormat.format( minutes ) + this.getMinuteSuffix() );

        buf.append( this.secondFormat.format( seconds ) + this.getSecondSuffix() );

        return buf;

    }

    /**
     * Like the other format and suffix setters, this rejects null with IllegalArgumentException,
     * which lets format, equals and hashCode use these fields without null checks.
     */
    public void setDayFormat( final NumberFormat format ){

        if( format == null ){

            throw new IllegalArgumentException( RootDetect.unscramble( "" ) );
        }

        this.dayFormat = format;
    }

    public void setPositivePrefix( final String prefix ){

        if( prefix == null ){

            throw new IllegalArgumentException( com.gallaza.pdcviewer.a.a.locklizardp.decode( (Object) "" ) );
        }

        this.positivePrefix = prefix;
    }

    public void setSecondSuffix( final String suffix ){

        if( suffix == null ){

            throw new IllegalArgumentException( RootDetect.unscramble( "" ) );
        }

        this.secondSuffix = suffix;
    }

    public void setMinuteSuffix( final String suffix ){

        if( suffix == null ){

            throw new IllegalArgumentException( com.gallaza.pdcviewer.a.a.locklizardp.decode( (Object) "" ) );
        }

        this.minuteSuffix = suffix;
    }

    public void setDaySuffix( final String suffix ){

        if( suffix == null ){

            throw new IllegalArgumentException( com.gallaza.pdcviewer.a.a.locklizardp.decode( (Object) "" ) );
        }

        this.daySuffix = suffix;
    }

    /**
     * Besides the inherited DateFormat state checked by super.equals, this compares the reference
     * time, both flags, the prefix, all four suffixes and all four number formats.
     */
    public boolean equals( final Object object ){

        if( object == this ){ return true; }

        if( ( object instanceof RelativeDateFormat) == false ){

            return false;
        }

        if( super.equals( object ) == false ){

            return false;
        }

        final RelativeDateFormat other = (RelativeDateFormat)object;

        if( this.referenceTime != other.referenceTime ){

            return false;
        }

        if( this.alwaysShowDays != other.alwaysShowDays ){

            return false;
        }

        if( this.alwaysShowHours != other.alwaysShowHours ){

            return false;
        }

        if( this.positivePrefix.equals( other.positivePrefix ) == false ){

            return false;
        }

        if( this.daySuffix.equals( other.daySuffix ) == false ){

            return false;
        }
        if( this.hourSuffix.equals( other.hourSuffix ) == false ){

            return false;
        }

        if( this.minuteSuffix.equals( other.minuteSuffix ) == false ){

            return false;
        }

        if( this.secondSuffix.equals( other.secondSuffix ) == false ){

            return false;
        }

        if( this.dayFormat.equals( other.dayFormat ) == false ){

            return false;
        }

        if( this.hourFormat.equals( other.hourFormat ) == false ){

            return false;
        }

        if( this.minuteFormat.equals( other.minuteFormat ) == false ){

            return false;
        }

        if( this.secondFormat.equals( other.secondFormat ) == false ){

            return false;
        }

        return true;
    }


    public String getMinuteSuffix() {
        return minuteSuffix;
    }

    public boolean isAlwaysShowHours() {
        return alwaysShowHours;
    }

    public void setAlwaysShowDays( final boolean value ){

        this.alwaysShowDays = value;
    }

    public void setMinuteFormat( final NumberFormat format ){

        if( format == null ){

            throw new IllegalArgumentException( RootDetect.unscramble( "" ) );
        }

        this.minuteFormat = format;
    }

    public void setHourFormat( final NumberFormat format ){

        if( format == null ){

            throw new IllegalArgumentException( RootDetect.unscramble( "" ) );
        }

        this.hourFormat = format;
    }

    public String getPositivePrefix() {
        return positivePrefix;
    }

    public void setAlwaysShowHours( final boolean value ){

        this.alwaysShowHours = value;
    }

    public String getSecondSuffix() {
        return secondSuffix;
    }

    public boolean isAlwaysShowDays() {
        return alwaysShowDays;
    }

    public void setSecondFormat( NumberFormat format ){

        if( format == null ){

            throw new IllegalArgumentException( com.gallaza.pdcviewer.a.a.locklizardp.decode( (Object) "" ) );
        }

        this.secondFormat = format;
    }

    public String getDaySuffix() {
        return daySuffix;
    }

    public void setHourSuffix( final String suffix ){

        if( suffix == null ){

            throw new IllegalArgumentException( com.gallaza.pdcviewer.a.a.locklizardp.decode( (Object) "" ) );
        }

        this.hourSuffix = suffix;
    }

    public String getHourSuffix() {
        return hourSuffix;
    }


    public Date parse( String source, ParsePosition pos ) {

        return null;
    }

    /**
     * Combines the reference time (folded to an int by XOR of its high and low halves), the
     * prefix, the suffixes and the second format, multiplying by 37 at each step. Every field used
     * here is also compared in equals, so equal objects get equal codes.
     */
    public int hashCode(){

        int code = 193;

        {
            long v = this.referenceTime;

            int n = (int)( v ^ ( v >>> 32 ));

            code = ( code * 37 ) + n;
        }

        code = ( code * 37 ) + this.positivePrefix.hashCode();

        code = ( code * 37 ) + this.daySuffix.hashCode();

        code = ( code * 37 ) + this.hourSuffix.hashCode();

        code = ( code * 37 ) + this.minuteSuffix.hashCode();

        code = ( code * 37 ) + this.secondSuffix.hashCode();

        code = ( code * 37 ) + this.secondFormat.hashCode();

        return code;
    }

    /**
     * super.clone copies fields shallowly, so the day and second formats are copied here to keep
     * changes to them on the clone from reaching this instance. The hour and minute formats stay
     * shared with the original.
     */
    public Object clone(){

        final RelativeDateFormat cloned = (RelativeDateFormat)super.clone();

        cloned.dayFormat = (NumberFormat)this.dayFormat.clone();

        cloned.secondFormat = (NumberFormat)this.secondFormat.clone();

        return cloned;
    }

}
