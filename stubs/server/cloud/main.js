// Stand-in for the app's server-side logic (Parse cloud code): password reset by SMS code, checked here, password
// change, invites for an event's guests, and chat bookkeeping (event's last message, members' notifications).
const crypto = require('crypto');

// SMS gateway stand-in: the text message goes to the server's log.
function sendSms(phoneNumber, text) {
  console.log(`SMS to ${phoneNumber}: ${text}`);
}

Parse.Cloud.define('resetPasswordWithPhoneNumber', async req => {
  const phoneNumber = req.params.phoneNumber;
  const user = phoneNumber && await new Parse.Query(Parse.User).equalTo('phoneNumber', String(phoneNumber))
    .first({useMasterKey: true});
  if (!user) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'No user with this phone number');
  const code = String(crypto.randomInt(100000, 1000000));
  user.set('resetCode', code);
  await user.save(null, {useMasterKey: true});
  sendSms(phoneNumber, `Your reset code is ${code}`);
  return 'sent';
});

// The user whose texted code this is, or an error: the code is checked here, never on the device.
function checkResetCode(user, resetCode) {
  if (!user || !user.get('resetCode') || user.get('resetCode') !== String(resetCode))
    throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'Wrong reset code');
  return user;
}

Parse.Cloud.define('confirmResetCode', async req => {
  const {phoneNumber, resetCode} = req.params;
  const user = phoneNumber && await new Parse.Query(Parse.User).equalTo('phoneNumber', String(phoneNumber))
    .first({useMasterKey: true});
  return Parse.User.createWithoutData(checkResetCode(user, resetCode).id);
});

Parse.Cloud.define('changeUserPassword', async req => {
  const {password, userId, resetCode} = req.params;
  if (!password || !userId) throw new Parse.Error(Parse.Error.INVALID_VALUE, 'password and userId are required');
  const user = checkResetCode(await new Parse.Query(Parse.User).get(String(userId), {useMasterKey: true}), resetCode);
  user.setPassword(String(password));
  user.unset('resetCode');
  await user.save(null, {useMasterKey: true});
  return 'changed';
});

// A Mongo-backed Parse server's $nin also matches an event without the array; PostgreSQL's NULL matches nothing, which
// would hide from the home screen every event nobody archived. Such a condition takes the events without it too.
Parse.Cloud.beforeFind('Event', req => {
  const where = req.query._where;
  if (!where.archivedForUsers || !where.archivedForUsers.$nin) return;
  const either = {$or: [{archivedForUsers: where.archivedForUsers}, {archivedForUsers: {$exists: false}}]};
  delete where.archivedForUsers;
  where.$and = (where.$and || []).concat(either);
});

// Each guest phone of an event gets one Invite.
Parse.Cloud.afterSave('Event', async req => {
  const event = req.object;
  const guests = (event.get('guests') || []).filter(g => g && g.phoneNumber);
  if (!guests.length) return;
  const existing = await new Parse.Query('Invite').equalTo('event', event)
    .containedIn('phoneNumber', guests.map(g => String(g.phoneNumber))).limit(1000).find({useMasterKey: true});
  const invited = new Set(existing.map(i => i.get('phoneNumber')));
  const invites = [];
  for (const g of guests) {
    const phoneNumber = String(g.phoneNumber);
    if (invited.has(phoneNumber)) continue;
    invited.add(phoneNumber);
    const invite = new Parse.Object('Invite');
    invite.set({phoneNumber, event: Parse.Object.extend('Event').createWithoutData(event.id), rsvp: g.rsvp || 'none'});
    invites.push(invite);
  }
  await Parse.Object.saveAll(invites, {useMasterKey: true});
});

// A guest's answer on their Invite shows in the event's guest list, where the guest strip and the SMS groups read it.
Parse.Cloud.afterSave('Invite', async req => {
  const invite = req.object;
  if (!req.original || req.original.get('rsvp') === invite.get('rsvp') || !invite.get('event')) return;
  const event = await new Parse.Query('Event').get(invite.get('event').id, {useMasterKey: true});
  const guests = event.get('guests') || [];
  const answered = guests.filter(g => g && String(g.phoneNumber) === invite.get('phoneNumber'));
  if (!answered.length) return;
  answered.forEach(g => g.rsvp = invite.get('rsvp'));
  event.set('guests', guests);
  await event.save(null, {useMasterKey: true});
});

// A new chat message becomes the event's last message and notifies the event's other members.
Parse.Cloud.afterSave('Message', async req => {
  const message = req.object;
  if (req.original || !message.get('event')) return;
  const event = await new Parse.Query('Event').get(message.get('event').id, {useMasterKey: true});
  const sender = message.get('sender') && await new Parse.Query(Parse.User).get(message.get('sender').id, {useMasterKey: true});
  const text = String(message.get('message') || '');
  event.set('lastMsg', text);
  event.increment('messageCount');
  await event.save(null, {useMasterKey: true});

  const phones = (event.get('guests') || []).filter(g => g && g.phoneNumber).map(g => String(g.phoneNumber));
  const members = phones.length ? await new Parse.Query(Parse.User).containedIn('phoneNumber', phones)
    .limit(1000).find({useMasterKey: true}) : [];
  const ids = new Set(members.map(u => u.id));
  if (event.get('user')) ids.add(event.get('user').id);
  if (sender) ids.delete(sender.id);
  const from = sender ? (sender.get('firstName') || sender.get('username')) + ': ' : '';
  await Parse.Object.saveAll([...ids].map(id => {
    const notification = new Parse.Object('Notification');
    notification.set({user: Parse.User.createWithoutData(id), message: from + text, eventObj: Parse.Object.extend('Event').createWithoutData(event.id), read: false});
    return notification;
  }), {useMasterKey: true});
});
