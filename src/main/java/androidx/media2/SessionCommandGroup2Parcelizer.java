package androidx.media2;

import android.os.IBinder;
import android.os.Parcelable;

import d.z.a;
import d.z.b_2;
import d.z.c_2;
import d.z.d_2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class SessionCommandGroup2Parcelizer {
    public static SessionCommandGroup2 read(b_2 parcel) {
        SessionCommandGroup2 parcelable = new SessionCommandGroup2();
        List list = parcelable.a;
        if (parcel.a(1)) {
            int type;
            list = new ArrayList();
            int count = parcel.d();
            if (count < 0) {
                list = null;
            } else if (count != 0) {
                // element type code: 1 versioned parcelable, 2 parcelable, 3 serializable, 4 string, 5 binder
                type = parcel.d();
                if (count < 0) {
                    list = null;
                } else {
                    if (type != 1) {
                        if (type != 2) {
                            if (type != 3) {
                                if (type != 4) {
                                    if (type == 5) {
                                        while (count > 0) {
                                            list.add(((c_2) parcel).e.readStrongBinder());
                                            count--;
                                        }
                                    }
                                } else {
                                    while (count > 0) {
                                        list.add(parcel.f());
                                        count--;
                                    }
                                }
                            } else {
                                while (count > 0) {
                                    String readString = parcel.f();
                                    Serializable serializable;
                                    if (readString == null) {
                                        serializable = null;
                                    } else {
                                        byte[] readByteArray = parcel.c();
                                        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(readByteArray);
                                        try {
                                            serializable = (Serializable) new a(parcel, byteArrayInputStream).readObject();
                                        } catch (IOException e) {
                                            throw new RuntimeException("VersionedParcelable encountered IOException reading a Serializable object (name = " + readString + ")", e);
                                        } catch (ClassNotFoundException e2) {
                                            throw new RuntimeException("VersionedParcelable encountered ClassNotFoundException reading a Serializable object (name = " + readString + ")", e2);
                                        }
                                    }
                                    list.add(serializable);
                                    count--;
                                }
                            }
                        } else {
                            while (count > 0) {
                                list.add(parcel.e());
                                count--;
                            }
                        }
                    } else {
                        while (count > 0) {
                            list.add(parcel.g());
                            count--;
                        }
                    }
                }
            }
        }
        parcelable.a = list;
        return parcelable;
    }

    public static void write(SessionCommandGroup2 object, b_2 dst) {
        dst.h();
        Collection obj = object.a;
        int i = 1;
        dst.b(1);
        if (obj == null) {
            ((c_2) dst).e.writeInt(-1);
        } else {
            int count = obj.size();
            ((c_2) dst).e.writeInt(count);
            if (count > 0) {
                // the first element decides the type code written for the whole list
                Object element = obj.iterator().next();
                if (element instanceof String) {
                    i = 4;
                } else if (element instanceof Parcelable) {
                    i = 2;
                } else if (element instanceof d_2) {
                    i = 1;
                } else if (element instanceof Serializable) {
                    i = 3;
                } else if (element instanceof IBinder) {
                    i = 5;
                } else if (element instanceof Integer) {
                    i = 7;
                } else if (element instanceof Float) {
                    i = 8;
                } else {
                    throw new IllegalArgumentException(element.getClass().getName() + " cannot be VersionedParcelled");
                }
                ((c_2) dst).e.writeInt(i);
                switch (i) {
                    case 1:
                        Iterator it = obj.iterator();
                        while (it.hasNext()) {
                            dst.a((d_2) it.next());
                        }
                        break;
                    case 2:
                        Iterator it2 = obj.iterator();
                        while (it2.hasNext()) {
                            dst.a((Parcelable) it2.next());
                        }
                        break;
                    case 3:
                        Iterator it3 = obj.iterator();
                        while (it3.hasNext()) {
                            Serializable serializable = (Serializable) it3.next();
                            if (serializable == null) {
                                ((c_2) dst).e.writeString(null);
                            } else {
                                String name = serializable.getClass().getName();
                                ((c_2) dst).e.writeString(name);
                                ByteArrayOutputStream createStatic = new ByteArrayOutputStream();
                                try {
                                    ObjectOutputStream createStatic2 = new ObjectOutputStream(createStatic);
                                    createStatic2.writeObject(serializable);
                                    createStatic2.close();
                                    dst.a(createStatic.toByteArray());
                                } catch (IOException e) {
                                    throw new RuntimeException("VersionedParcelable encountered IOException writing serializable object (name = " + name + ")", e);
                                }
                            }
                        }
                        break;
                    case 4:
                        Iterator it4 = obj.iterator();
                        while (it4.hasNext()) {
                            ((c_2) dst).e.writeString((String) it4.next());
                        }
                        break;
                    case 5:
                        Iterator it5 = obj.iterator();
                        while (it5.hasNext()) {
                            ((c_2) dst).e.writeStrongBinder((IBinder) it5.next());
                        }
                        break;
                    case 7:
                        Iterator it6 = obj.iterator();
                        while (it6.hasNext()) {
                            ((c_2) dst).e.writeInt(((Integer) it6.next()).intValue());
                        }
                        break;
                    case 8:
                        Iterator it7 = obj.iterator();
                        while (it7.hasNext()) {
                            dst.a(((Float) it7.next()).floatValue());
                        }
                        break;
                }
            }
        }
    }
}
